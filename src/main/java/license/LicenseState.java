package license;

import java.math.BigInteger;

class LicenseState {
  public LicenseKey key;
  public String user;
  public String org;
  public String mail;
  public String address;
  public int productCode;
  public int editionCode;
  public int timeSeed;
  int timeSeedA;
  int timeSeedB;

  public int state;
  private int javaVersion;
  private int osCode;
  private int vendorCode;

  public LicenseState(int productCode, int editionCode) {
    assert productCode > 0 && productCode < 50 : productCode;
    assert editionCode > 0 && editionCode < 10 : editionCode;

    user = "";
    org = "";
    mail = "";
    address = "";
    key = null;
    state = 0;

    this.productCode = productCode;
    this.editionCode = editionCode;
    timeSeed = (int) ((System.currentTimeMillis() / 1000) % 67L);
    timeSeedA = timeSeed;
    timeSeedB = timeSeed;

    String specVersion = System.getProperty("java.specification.version");
    if (specVersion != null) {
      specVersion = specVersion.trim();
      if (specVersion.startsWith("1.7") || specVersion.startsWith("7"))
        javaVersion = 7;
      else if (specVersion.startsWith("1.6") || specVersion.startsWith("6"))
        javaVersion = 6;
      else if (specVersion.startsWith("1.5") || specVersion.startsWith("5"))
        javaVersion = 5;
      else
        javaVersion = 0;
    } else {
      javaVersion = 0;
    }

    String osName = System.getProperty("os.name");
    if (osName.indexOf("Linux") != -1)
      osCode = 1;
    else if (osName.indexOf("Solaris") != -1)
      osCode = 3;
    else if (osName.indexOf("SunOS") != -1)
      osCode = 4;
    else if (osName.indexOf("Mac") != -1)
      osCode = 5;
    else if (osName.indexOf("AIX") != -1)
      osCode = 6;
    else if (osName.indexOf("FreeBSD") != -1)
      osCode = 7;
    else if (osName.indexOf("Windows 2000") != -1)
      osCode = 8;
    else if (osName.indexOf("Windows 95") != -1)
      osCode = 9;
    else if (osName.indexOf("Windows 98") != -1)
      osCode = 10;
    else if (osName.indexOf("Windows NT") != -1)
      osCode = 11;
    else if (osName.indexOf("Windows XP") != -1)
      osCode = 12;
    else if (osName.indexOf("HP UX") != -1)
      osCode = 13;
    else if (osName.indexOf("Windows Vista") != -1)
      osCode = 14;
    else if (osName.indexOf("Windows Me") != -1)
      osCode = 15;
    else if (osName.indexOf("Windows 2003") != -1)
      osCode = 16;
    else if (osName.indexOf("Windows 2008") != -1)
      osCode = 17;
    else if (osName.indexOf("Windows 7") != -1)
      osCode = 18;
    else if (osName.indexOf("Windows") != -1)
      osCode = 2;
    else
      osCode = 0;

    String vendor = System.getProperty("java.vendor");
    if (vendor.indexOf("Sun") != -1)
      vendorCode = 1;
    else if (vendor.indexOf("IBM") != -1)
      vendorCode = 2;
    else if (vendor.indexOf("Apple") != -1)
      vendorCode = 3;
    else
      vendorCode = 0;
  }

  final String computeKey(LicenseState prevState) {
    assert productCode > 0 && productCode < 50 : productCode;
    assert editionCode > 0 && editionCode < 10 : editionCode;

    int prevStamp = 0;
    int prevEdition = 0;
    if (prevState != null) {
      prevStamp = prevState.key.stamp;
      prevEdition = prevState.key.editionCode;
    }

    int contactChecksum = KeyMath.checksum(mail + address);
    int keyStamp = key == null ? 0 : key.stamp;

    String keyStr = "ab";
    BigInteger bi96 = BigInteger.ZERO;
    bi96 = bi96.multiply(KeyMath.HUNDRED_THOUSAND).add(BigInteger.valueOf(prevStamp));
    bi96 = bi96.multiply(KeyMath.TEN_J).add(BigInteger.valueOf(prevEdition));
    bi96 = bi96.multiply(BigInteger.valueOf(10)).add(BigInteger.valueOf(4));
    bi96 = bi96.multiply(KeyMath.TEN_N).add(BigInteger.valueOf(state));
    bi96 = bi96.multiply(KeyMath.HUNDRED_THOUSAND).add(BigInteger.valueOf(keyStamp));
    bi96 = bi96.multiply(KeyMath.TEN).add(BigInteger.valueOf(vendorCode));
    bi96 = bi96.multiply(KeyMath.TWENTY).add(BigInteger.valueOf(osCode));
    bi96 = bi96.multiply(KeyMath.TEN_D).add(BigInteger.valueOf(javaVersion));
    bi96 = bi96.multiply(KeyMath.SIXTY_FIVE_K).add(BigInteger.valueOf(contactChecksum));
    bi96 = bi96.multiply(KeyMath.SIXTY_SEVEN).add(BigInteger.valueOf(timeSeed));
    bi96 = bi96.multiply(KeyMath.TEN_J).add(BigInteger.valueOf(editionCode));
    bi96 = bi96.multiply(KeyMath.FIFTY).add(BigInteger.valueOf(productCode));
    keyStr += KeyMath.toKeyString(bi96);
    return keyStr;
  }

  final void refreshStatus() {
    if (this.key == null) {
      state = 0;
    } else if (this.key.isFull()) {
      state = 4;
    } else if (this.key.isTemporary()) {
      state = 5;
    } else if (this.key.isExpired()) {
      state = 3;
    } else {
      state = 2;
    }
  }

  final void activate(LicenseState prevState) {
    int prevStamp = key == null ? 0 : key.stamp;
    if (prevStamp == 0)
      prevStamp = prevState.key == null ? 0 : prevState.key.stamp;
    if (prevStamp == 0)
      prevStamp = 1;

    if (user.equals("") || org.equals("")) {
      user = mail;
      org = address;
    }
    if (user.equals(""))
      user = "None";
    if (org.equals(""))
      org = "None";

    key = new LicenseKey(productCode, editionCode, timeSeed, KeyMath.checksum(user + org),
                         39, prevStamp, 0);
    state = 3;
  }
}
