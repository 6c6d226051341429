/*
 * Login result callback passing a TokenBean on success, nothing on error.
 */
package com.solrato.base.jpok;

import com.solrato.base.data.TokenBean;

public interface JPLoginCallBack {

    void success(TokenBean token);

    void error();
}
