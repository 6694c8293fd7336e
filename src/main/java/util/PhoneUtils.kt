/*
 * matches needs the whole string: a 1, one digit from 3 to 9, then nine digits.
 */
package util

object PhoneUtils {
    private val MOBILE = Regex("1[3-9]\\d{9}")

    /** An 11-digit mainland mobile number. */
    @JvmStatic
    fun isValid(phone: String?) = phone != null && MOBILE.matches(phone)
}
