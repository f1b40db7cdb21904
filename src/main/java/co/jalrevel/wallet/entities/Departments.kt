/*
 * Wraps a non-null list of Department values, which may still be empty.
 */
package co.jalrevel.wallet.entities

data class Departments(
        val departments: List<Department>
)
