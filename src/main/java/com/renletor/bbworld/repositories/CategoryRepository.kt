/*
 * Reads stored categories as LiveData of domain models and refreshes them from the service. A
 * refresh writes to the DAO only after a successful fetch.
 */
package com.renletor.bbworld.repositories

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.renletor.bbworld.databases.CategoryDao
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.domain.Category
import com.renletor.bbworld.models.network.responses.BBPlatformResponse
import com.renletor.bbworld.models.network.responses.CategoriesResponse
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.BuildBoxService

class CategoryRepository(private val service: BuildBoxService, private val categoryDao: CategoryDao) {

    /**
     *  Get live data for categories from the database
     */
    fun getCategories(): LiveData<List<Category>> {
        // Each emission from the DAO is converted row by row with Category.fromDBModel, so
        // observers only see domain Category objects.
        return categoryDao.liveData().map { input ->
            input.map { dbCategory -> Category.fromDBModel(dbCategory) }
        }
    }

    /**
     *  Fetch all categories online and save them to the database
     */
    suspend fun refreshCategories(tokenSet: TokenSet): ApiResponse<BBPlatformResponse<CategoriesResponse>> {
        // A missing access token returns an error response at once, with no network call and no
        // DAO write.
        val accessToken = tokenSet.accessToken ?: return ApiErrorResponse<BBPlatformResponse<CategoriesResponse>>("access token was null")

        val apiResponse = service.getCategories(accessToken)

        when (apiResponse){
            is ApiErrorResponse -> {Log.e(TAG, "Failed to fetch all categories: " + apiResponse.errorMessage)}
            is ApiSuccessResponse -> {
                val categories = apiResponse.body.payload.categories.map { it.toDBModel() }
                // This is reached only on success, so a failed fetch never calls replaceAll on the
                // stored categories.
                categoryDao.replaceAll(categories)
            }
        }

        // Both outcomes go back to the caller, which must check the response type itself.
        return apiResponse
    }

    companion object {
        const val TAG = "CategoryRepository"
    }
}
