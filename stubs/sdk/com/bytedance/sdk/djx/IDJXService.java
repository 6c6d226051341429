// Stand-in for the DJX drama SDK (com.bytedance.sdk.djx), which can't be had here: only the members this project calls.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.List;

/** Drama queries; pages start at 1, and a page past the end is an empty list. */
public interface IDJXService {

    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }

    void requestDramaCategoryList(IDJXCallback<List<String>> callback);

    void requestAllDrama(int page, int count, boolean order, IDJXCallback<List<DJXDrama>> callback);

    void requestDramaByCategory(String category, int page, int count, IDJXCallback<List<DJXDrama>> callback);

    void searchDrama(String query, boolean fuzzy, int page, int count, IDJXCallback<List<DJXDrama>> callback);

    void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback);
}
