/*
 * Reports the success of an initialization step, or its failure with a message.
 */
package com.seldemex.luck.listener

interface VivoInitCallback {
    fun onFail(errorMsg: String)
    fun onSuccess();
}
