/*
 * Checks phone, ID card and password formats with regex matches over the whole string; a null
 * value always fails.
 */
package unnamed;

/**
 * Format checks of the account forms.
 */
public class PasswordUtils
{
    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone)
    {
        // matches needs the whole text to fit, so 12345678901 passes while 012345678901 and
        // +12345678901 fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * A resident ID card number: 18 characters, 17 digits and a digit or X last (or the old 15
     * digits).
     */
    public static boolean isValidIdCard(String idCard)
    {
        // Either branch must cover the whole text: 17 digits followed by a digit or X in either
        // case, or exactly 15 digits. No check digit is computed.
        return idCard != null && idCard.matches("\\d{17}[\\dXx]|\\d{15}");
    }

    /**
     * 6 to 16 letters and digits.
     */
    public static boolean isValidPassword(String password)
    {
        // E.g. abc123 passes, while abc12 and abc_123 fail.
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}
