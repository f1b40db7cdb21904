/*
 * Retrofit declarations for address lookups: fetch all departments, or fetch the cities of one
 * department by putting its id into the path.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.Cities
import co.jalrevel.wallet.entities.Departments
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface Address{

    @GET("departments")
    fun getDepartments():Call<Resource<Departments>>

    @GET("cities/{departmentId}")
    fun getCities(@Path("departmentId")departmentId: String): Call<Resource<Cities>>
}
