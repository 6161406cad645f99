package license;

import java.math.BigInteger;

class LicenseKey {
  public final int productCode;
  public final int editionCode;
  public final int timeSeed;
  public final int userHash;
  public final int licenseType;
  public final int stamp;
  private int extra;

  LicenseKey(int productCode, int editionCode, int timeSeed, int userHash, int licenseType, int stamp, int extra) {
    assert productCode > 0 && productCode < 50 : productCode;
    assert editionCode > 0 && editionCode < 10 : editionCode;

    this.productCode = productCode;
    this.editionCode = editionCode;
    this.timeSeed = timeSeed;
    this.userHash = userHash;
    this.licenseType = licenseType;
    this.stamp = stamp;
    this.extra = extra;
  }

  private static LicenseKey fromNumber(BigInteger keyNumber) {
    BigInteger item = keyNumber;
    int licTy = item.mod(KeyMath.TWENTY_THOUSAND).intValue();
    item = item.divide(KeyMath.TWENTY_THOUSAND);
    int usrHash = item.mod(KeyMath.SIXTY_FIVE_K).intValue();
    item = item.divide(KeyMath.SIXTY_FIVE_K);
    int tSeed = item.mod(KeyMath.SIXTY_SEVEN).intValue();
    item = item.divide(KeyMath.SIXTY_SEVEN);
    int prodCode = item.mod(KeyMath.FIFTY).intValue();
    item = item.divide(KeyMath.FIFTY);
    int subMark = item.mod(BigInteger.valueOf(10)).intValue();
    item = item.divide(BigInteger.valueOf(10));
    int edCode = item.mod(KeyMath.TEN_J).intValue();
    item = item.divide(KeyMath.TEN_J);
    int xtra = item.mod(KeyMath.TWO_K).intValue();
    item = item.divide(KeyMath.TWO_K);
    int stmp = item.mod(KeyMath.HUNDRED_THOUSAND).intValue();
    item = item.divide(KeyMath.HUNDRED_THOUSAND);

    boolean valid = subMark == 3 && item.intValue() == 0;
    if (!valid)
      return null;
    return new LicenseKey(prodCode, edCode, tSeed, usrHash, licTy, stmp, xtra);
  }

  private static LicenseKey parseBlockB(BigInteger dec) {
    BigInteger item = dec;
    int licTy = item.mod(KeyMath.TWENTY_THOUSAND).intValue();
    item = item.divide(KeyMath.TWENTY_THOUSAND);
    int usrHash = item.mod(KeyMath.SIXTY_FIVE_K).intValue();
    item = item.divide(KeyMath.SIXTY_FIVE_K);
    int tSeed = item.mod(KeyMath.SIXTY_SEVEN).intValue();
    item = item.divide(KeyMath.SIXTY_SEVEN);
    int prodCode = item.mod(KeyMath.FIFTY).intValue();
    item = item.divide(KeyMath.FIFTY);
    int edCode = item.mod(KeyMath.TEN_J).intValue() + 1;
    item = item.divide(KeyMath.TEN_J);
    int xtra = item.mod(KeyMath.TWO_K).intValue();
    item = item.divide(KeyMath.TWO_K);
    int stmp = item.mod(KeyMath.THOUSAND).intValue();
    item = item.divide(KeyMath.THOUSAND);
    item.mod(KeyMath.TWO).intValue();
    item = item.divide(KeyMath.TWO);

    boolean valid = item.intValue() == 0 && prodCode > 0;
    if (!valid)
      return null;
    return new LicenseKey(prodCode, edCode, tSeed, usrHash, licTy, stmp, xtra);
  }

  public static LicenseKey parse(String keyString) {
    if (keyString.startsWith("aa")) {
      BigInteger keyNumber = KeyMath.parseKey(keyString.substring(2));
      if (keyNumber == null)
        return null;
      return fromNumber(keyNumber);
    } else {
      BigInteger dec = KeyMath.decodeKeyNumber(keyString);
      return parseBlockB(dec);
    }
  }

  private BigInteger packFields() {
    assert productCode > 0 && productCode < 50 : productCode;
    assert editionCode > 0 && editionCode < 10 : editionCode;

    BigInteger result = BigInteger.ZERO;
    result = result.multiply(KeyMath.HUNDRED_THOUSAND).add(BigInteger.valueOf(stamp));
    result = result.multiply(KeyMath.TWO_K).add(BigInteger.valueOf(extra));
    result = result.multiply(KeyMath.TEN_J).add(BigInteger.valueOf(editionCode));
    result = result.multiply(BigInteger.valueOf(10)).add(BigInteger.valueOf(3));
    result = result.multiply(KeyMath.FIFTY).add(BigInteger.valueOf(productCode));
    result = result.multiply(KeyMath.SIXTY_SEVEN).add(BigInteger.valueOf(timeSeed));
    result = result.multiply(KeyMath.SIXTY_FIVE_K).add(BigInteger.valueOf(userHash));
    result = result.multiply(KeyMath.TWENTY_THOUSAND).add(BigInteger.valueOf(licenseType));
    return result;
  }

  final String encode() {
    BigInteger item = packFields();
    return "aa" + KeyMath.toKeyString(item);
  }

  final byte[] toBytes() {
    BigInteger item = packFields();
    item = item.multiply(KeyMath.multiplier96).mod(KeyMath.modulus96);
    item = item.multiply(KeyMath.multiplier96).mod(KeyMath.modulus96);
    item = KeyMath.encodeWithCheck(item);
    return item.toByteArray();
  }

  public static LicenseKey fromBytes(byte[] keyBytes) {
    BigInteger item = new BigInteger(keyBytes);

    BigInteger before = KeyMath.decodeWithCheck(item);
    if (before != null) {
      item = before;
      item = item.multiply(KeyMath.inverse96).mod(KeyMath.modulus96);
      item = item.multiply(KeyMath.inverse96).mod(KeyMath.modulus96);
      return fromNumber(item);
    }

    item = item.multiply(KeyMath.inverse64).mod(KeyMath.modulus64);
    item = item.multiply(KeyMath.inverse64).mod(KeyMath.modulus64);
    item = item.divide(KeyMath.HUNDRED_ONE);
    return parseBlockB(item);
  }

  final boolean matches(LicenseState state, String user, String org) {
    if (productCode != state.productCode)
      return false;
    if (editionCode != state.editionCode)
      return false;
    if (userHash != KeyMath.checksum(user + org))
      return false;

    boolean validTime = Math.abs(timeSeed - state.timeSeed) <= 2 ||
        Math.abs(timeSeed - state.timeSeedA) <= 2 ||
        Math.abs(timeSeed - state.timeSeedB) <= 2;
    if (!validTime)
      return false;
    return true;
  }

  final boolean isExpired() {
    if (isFull())
      return false;
    if (licenseType == 39)
      return true;
    if (daysRemaining() < 0)
      return true;
    return false;
  }

  final boolean isFull() {
    if (licenseType == 31)
      return true;
    return false;
  }

  final boolean isTemporary() {
    if (licenseType == 37)
      return true;
    return false;
  }

  final boolean hasExtension() { return extra != 0; }

  final int daysRemaining() {
    int today = (int) (System.currentTimeMillis() / (24 * 60 * 60 * 1000L));
    return licenseType - today + 1;
  }

  final boolean needsReminder() {
    if (isFull())
      return true;
    if (isTemporary())
      return true;
    if (licenseType == 39)
      return true;

    int daysLeft = daysRemaining();
    if (daysLeft >= 30 || daysLeft <= -730)
      return false;
    return true;
  }

  @Override
  public boolean equals(Object that) {
    if (!(that instanceof LicenseKey))
      return false;
    LicenseKey thatKey = (LicenseKey) that;

    if (thatKey.productCode != productCode)
      return false;
    if (thatKey.editionCode != editionCode)
      return false;
    if (thatKey.timeSeed != timeSeed)
      return false;
    if (thatKey.userHash != userHash)
      return false;
    if (thatKey.licenseType != licenseType)
      return false;
    if (thatKey.stamp != stamp)
      return false;
    return true;
  }
}
