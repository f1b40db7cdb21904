package co.jalrevel.wallet.util

object LuhnChecker {

    fun isValid(input: String): Boolean {
        // Only spaces are removed, so dashes make valid() fail.
        val inputWithoutSpaces = input.replace(" ", "")
        return valid(inputWithoutSpaces) && checksum(inputWithoutSpaces) % 10 == 0
    }

    private fun valid(input: String): Boolean {
        // The string needs at least two characters, all of them digits.
        return !input.any { !it.isDigit() } && input.length > 1
    }

    private fun checksum(input: String): Int {
        return addends(input)
            .sum()
    }

    private fun addends(input: String): List<Int> {
        return digits(input)
            .mapIndexed { idx, n ->

                var value = n

                // Every other digit is doubled and values above 9 have 9 subtracted.
                // This saves a loop through the array by doing all calculations in one method.
                if ((input.length - idx + 1) % 2 != 0) {
                    // For example, 7 doubles to 14, whose digit sum 5 equals 2*7-9.
                    value = if (n >= 5) 2 * n - 9 else 2 * n
                }

                value
            }
    }

    private fun digits(input: String): List<Int> {
        return input.map { Character.getNumericValue(it) }
    }
}
