/*
 * Loads remote data for the UI: each public method starts its own Job via launchUI, runs the
 * WmRemoteDataSource call on Dispatchers.IO, then handles the result back in that coroutine. A
 * WmResultData.Success result updates observable Compose state, a GloabData field or a caller
 * callback. Other results are logged, and the drama calls also show a long Toast using
 * GloabData.app. The methods share no ordering rules.
 */
package com.selnotix.weather.meteorological.expert.viewmodel

import android.util.Log
import android.widget.Toast

import androidx.compose.runtime.mutableStateOf

import com.selnotix.weather.meteorological.expert.net.WmRemoteDataSource
import com.selnotix.weather.meteorological.expert.net.WmResultData
import com.selnotix.weather.meteorological.expert.net.bean.Getdramalist
import com.selnotix.weather.meteorological.expert.net.bean.WmAgreementConfig
import com.selnotix.weather.meteorological.expert.util.GloabData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MainViewModel : BaseViewModel(){

    val mainRepository = WmRemoteDataSource()
    /**
     * Starts empty and is replaced as a whole only on success, so a failed load keeps the previous
     * list.
     */
    val dataAgreementConfig = mutableStateOf<List<WmAgreementConfig>>(listOf())

    val datagetdramalist = mutableStateOf<List<Getdramalist>>(listOf())
    fun getAgreementConfig(): Job {
        return launchUI {
            val data = withContext(Dispatchers.IO) {
                mainRepository.getAgreementConfig()
            }
            if (data is WmResultData.Success) {
                dataAgreementConfig.value = data.data
            }
        }
    }

    fun getbyconfig(): Job {
        return launchUI {
            val data = withContext(Dispatchers.IO) {
                mainRepository.getbyconfigkey()
            }
            if (data is WmResultData.Success) {
            // On failure freeSet keeps its earlier value, which the else branch logs.
            GloabData.freeSet = data.data.configValue
            Log.d("bdd", "getbyconfig: ${ GloabData.freeSet}")
            } else {
                Log.d("bdd", "getbyconfig: ${GloabData.freeSet}")
            }
        }
    }

    fun getdramalist(): Job {
        return launchUI {
            val data = withContext(Dispatchers.IO) {
                mainRepository.getdramalist()
            }
            if (data is WmResultData.Success) {
                // data.data is the response body, and its own data field holds the list.
                datagetdramalist.value = data.data.data
            } else {
                // Toast must be shown on the main thread, so the code switches to Dispatchers.Main
                // here.
                withContext(Dispatchers.Main) {
                    Log.d("bdd", "getdramalist:\u8d44\u6e90\u83b7\u53d6\u5931\u8d25 ")
                    Toast.makeText(GloabData.app ,"\u8d44\u6e90\u83b7\u53d6\u5931\u8d25" , Toast.LENGTH_LONG ).show()

                }
            }
        }
    }




    /**
     * On failure call is never invoked, so the caller gets no signal beyond the log and Toast.
     */
    fun getdramaplay(dramaId: String,call:(String)->Unit): Job {
        return launchUI {
            val data = withContext(Dispatchers.IO) {
                mainRepository.getdramaplay(dramaId)
            }
            if (data is WmResultData.Success) {
                withContext(Dispatchers.Main) {
                    call.invoke(data.data)
                }
            } else {
                withContext(Dispatchers.Main) {
                    Log.d("bdd", "getdramalist:\u8d44\u6e90\u83b7\u53d6\u5931\u8d25 ")
                    Toast.makeText(GloabData.app ,"\u8d44\u6e90\u83b7\u53d6\u5931\u8d25" , Toast.LENGTH_LONG ).show()

                }
            }
        }
    }
}
