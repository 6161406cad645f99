package license;

import java.math.BigInteger;

final class KeyMath {
  static final BigInteger TWO = BigInteger.valueOf(2);
  static final BigInteger TEN = BigInteger.valueOf(10);
  static final BigInteger TWENTY = BigInteger.valueOf(20);
  static final BigInteger TEN_D = BigInteger.valueOf(10);
  static final BigInteger THOUSAND = BigInteger.valueOf(1000);
  static final BigInteger HUNDRED_THOUSAND = BigInteger.valueOf(100000);
  static final BigInteger SIXTY_FIVE_K = BigInteger.valueOf(65536);
  static final BigInteger TWENTY_THOUSAND = BigInteger.valueOf(20000);
  static final BigInteger FIFTY = BigInteger.valueOf(50);
  static final BigInteger TEN_J = BigInteger.valueOf(10);
  static final BigInteger TWO_K = BigInteger.valueOf(2);
  static final BigInteger SIXTY_SEVEN = BigInteger.valueOf(67);
  static final BigInteger HUNDRED_ONE = BigInteger.valueOf(101);
  static final BigInteger TEN_N = BigInteger.valueOf(10);

  private static BigInteger secretMultiplier = new BigInteger("13891176665706064842");

  private static BigInteger twoPowMinus(int bits, int valueToSubtract) {
    return TWO.pow(bits).subtract(BigInteger.valueOf(valueToSubtract));
  }

  static final BigInteger modulus64 = twoPowMinus(64, 59);
  static final BigInteger inverse64 = secretMultiplier.modInverse(modulus64);

  static BigInteger decodeKeyNumber(String keyNumber) {
    try {
      return new BigInteger(keyNumber).multiply(inverse64).mod(modulus64).divide(HUNDRED_ONE);
    } catch (NumberFormatException e) {
      return BigInteger.ZERO;
    }
  }

  static final BigInteger multiplier96 = new BigInteger("73268029776996600788346432152");
  static final BigInteger modulus96 = twoPowMinus(96, 17);
  static final BigInteger inverse96 = multiplier96.modInverse(modulus96);
  private static BigInteger checkModulus = BigInteger.valueOf(991);

  static BigInteger encodeWithCheck(BigInteger keyNumber) {
    BigInteger nineNineOne = keyNumber.mod(checkModulus);
    return keyNumber.multiply(checkModulus).add(nineNineOne);
  }

  static BigInteger decodeWithCheck(BigInteger keyNumber) {
    BigInteger q = keyNumber.divide(checkModulus);
    if (!keyNumber.mod(checkModulus).equals(q.mod(checkModulus)))
      return null;
    return q;
  }

  static String toKeyString(BigInteger keyNumber) {
    BigInteger encoded = keyNumber.multiply(multiplier96).mod(modulus96);
    return encodeWithCheck(encoded).toString(16);
  }

  static BigInteger parseKey(String keyString) {
    try {
      BigInteger obscured = new BigInteger(keyString, 16);
      BigInteger decodedBase = decodeWithCheck(obscured);
      if (decodedBase == null)
        return null;
      return decodedBase.multiply(inverse96).mod(modulus96);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  static int checksum(String value) {
    int crcpart = 0;
    String items = value.toLowerCase();
    for (int i = 0; i < items.length(); ++i) {
      char ch = items.charAt(i);
      if (ch >= 'a' && ch <= 'z') {
        crcpart ^= ch;
        for (int j = 0; j < 8; ++j) {
          if ((crcpart & 1) != 0) {
            crcpart = crcpart >> 1 ^ 0xA001;
          } else {
            crcpart >>= 1;
          }
        }
      }
    }
    return crcpart % 65536;
  }
}
