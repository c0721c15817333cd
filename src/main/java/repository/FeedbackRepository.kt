/*
 * Repository that sends feedback submissions to the remote data source and hands back the result
 * it receives.
 */
package repository

import com.dormevo.clean.desciption.bean.FeedYHbackBean
import com.dormevo.clean.desciption.bean.base.ResulthData
import com.dormevo.clean.desciption.repository.datasource.RemotehDataSource

class FeedbackRepository(private val feedbackRemotehDataSource: RemotehDataSource) {
    /**
     * Suspends until the data source replies; success and error both reach the caller as that same
     * ResulthData object.
     */
    suspend fun feedback(feedbackBean: FeedYHbackBean): ResulthData<String> {
        return feedbackRemotehDataSource.feedback(feedbackBean).apply {
            when (this) {
                is ResulthData.Success -> {

                }
                is ResulthData.Error -> {

                }
            }
        }
    }
}
