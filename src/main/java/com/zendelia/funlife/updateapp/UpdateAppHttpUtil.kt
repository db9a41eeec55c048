package com.zendelia.funlife.updateapp

import android.os.Handler
import android.os.Looper
import com.vector.updateapp.HttpManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/** Downloads the update APK with OkHttp; every callback runs on the main thread, progress as a 0..1 fraction. */
class UpdateAppHttpUtil : HttpManager {
    private val main = Handler(Looper.getMainLooper())

    override fun download(url: String, path: String, fileName: String, callback: HttpManager.FileCallback) {
        callback.onBefore()
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            callback.onError("下载地址错误")
            return
        }
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onError(e.message ?: "下载失败") }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        val body = it.body
                        if (!it.isSuccessful || body == null) throw IOException("下载失败(${it.code})")
                        val total = body.contentLength()
                        val file = File(path, fileName).apply { parentFile?.mkdirs() }
                        var done = 0L
                        var last = -1
                        body.byteStream().use { input ->
                            file.outputStream().use { out ->
                                val buf = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buf)
                                    if (n < 0) break
                                    out.write(buf, 0, n)
                                    done += n
                                    val percent = if (total > 0) (done * 100 / total).toInt() else 0
                                    if (total > 0 && percent != last) {
                                        last = percent
                                        val fraction = done.toFloat() / total
                                        main.post { callback.onProgress(fraction, total) }
                                    }
                                }
                            }
                        }
                        main.post { callback.onResponse(file) }
                    }
                } catch (e: IOException) {
                    main.post { callback.onError(e.message ?: "下载失败") }
                }
            }
        })
    }
}
