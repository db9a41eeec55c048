/*
 * Fetches search suggestions for a typed word and hands them back together with that word, and
 * hides the list on failure.
 */
package com.zendelia.funlife.ui.presenter

import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.SearchResultContract
import com.zendelia.funlife.utils.MyCallBack

/** Search suggestions for the results screen's search bar. */
class SearchResultPresenter(context: BaseActivity) : SearchResultContract.AbstractSearchResultPresenter(context) {

    override fun initData() {
    }

    override fun requestWords(words: String) {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
            .getSearchWords(words)
            .enqueue(object : MyCallBack<List<String>>() {
                override fun onSuccess(response: List<String>?) {
                    // The query word goes back with the list, and a null list becomes an empty
                    // one.
                    view?.resetWordsList(words, response ?: arrayListOf())
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    // Any failure hides the suggestions instead of showing an error.
                    view?.hideWordsList()
                }
            })
    }
}
