/*
 * Lets view models run network calls in viewModelScope while mStateLiveData reports LoadState,
 * then SuccessState or an ErrorState carrying the exception message. Answers are unwrapped through
 * preProcessData, which throws on a nonzero code, so that failure also ends in ErrorState.
 */
package com.zendelia.funlife.net

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendelia.funlife.bean.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

sealed class State
object LoadState : State()
object SuccessState : State()
class ErrorState(val message: String?) : State()

open class BaseViewModel : ViewModel() {
    val mStateLiveData = MutableLiveData<State>()

    fun launchRequest(block: suspend CoroutineScope.() -> Unit) = launchRequest(block, {}, {})

    /** Runs block on the main thread; a failure (also of its async children) goes to onError, then error. */
    fun launchRequest(
        block: suspend CoroutineScope.() -> Unit,
        onError: (Throwable) -> Unit = {},
        error: (Throwable) -> Unit = {}
    ) = viewModelScope.launch {
        mStateLiveData.value = LoadState
        try {
            // coroutineScope waits for every child the block launches, so a failure in a child is
            // caught here too, and SuccessState is set only after all of them finish.
            coroutineScope(block)
            mStateLiveData.value = SuccessState
        } catch (e: Throwable) {
            mStateLiveData.value = ErrorState(e.message)
            onError(e)
            error(e)
        }
    }

    fun <T> preProcessData(resp: BaseResponse<T>): T? = resp.preProcessData()
}
