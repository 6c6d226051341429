// Stand-in for the DJX drama SDK (com.bytedance.sdk.djx), which can't be had here: only the members this project calls.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Serves dramas from a JSON catalog: an array of DJXDrama objects, read from the file named by the
 * system property djx.catalog, else stubs/djx-catalog.json under the working directory.
 *
 * Callbacks run synchronously on the caller's thread: the app's paging sources start a request and
 * then poll for the result, which a synchronous answer always satisfies, with no thread to wait for.
 */
final class CatalogDramaService implements IDJXService {
    static final String CATALOG_PROPERTY = "djx.catalog";
    static final String DEFAULT_CATALOG = "stubs/djx-catalog.json";

    static final int ERROR_NOT_INITIALISED = 1000;
    static final int ERROR_CATALOG = 1001;
    static final int ERROR_BAD_ARGUMENT = 1002;

    // Cached per path, so a test that points djx.catalog elsewhere gets that file.
    private Path loadedPath;
    private List<DJXDrama> loaded;

    @Override
    public void requestDramaCategoryList(IDJXCallback<List<String>> callback) {
        List<DJXDrama> all = catalog(callback);
        if (all == null) {
            return;
        }
        Set<String> categories = new LinkedHashSet<>();
        for (DJXDrama d : all) {
            if (d.type != null && !d.type.isEmpty()) {
                categories.add(d.type);
            }
        }
        callback.onSuccess(new ArrayList<>(categories), new DJXOthers());
    }

    /** order is accepted but not used: the catalog has one order, the file's. */
    @Override
    public void requestAllDrama(int page, int count, boolean order, IDJXCallback<List<DJXDrama>> callback) {
        servePage(d -> true, page, count, callback);
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        // An unknown category is simply one with no dramas.
        servePage(d -> d.type != null && d.type.equals(category), page, count, callback);
    }

    @Override
    public void searchDrama(String query, boolean fuzzy, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        // An empty query is no search, so it finds nothing (fuzzy, it would match every title).
        if (query == null || query.trim().isEmpty()) {
            callback.onSuccess(new ArrayList<>(), new DJXOthers());
            return;
        }
        servePage(d -> d.title != null && (fuzzy ? d.title.contains(query) : d.title.equals(query)),
                page, count, callback);
    }

    @Override
    public void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback) {
        if (ids == null) {
            callback.onError(new DJXError(ERROR_BAD_ARGUMENT, "ids is null"));
            return;
        }
        List<DJXDrama> all = catalog(callback);
        if (all == null) {
            return;
        }
        List<DJXDrama> found = new ArrayList<>();
        // Kotlin callers may pass null ids (listOf(item?.id)); those and unknown ids are skipped.
        for (Long id : ids) {
            if (id == null) {
                continue;
            }
            for (DJXDrama d : all) {
                if (d.id == id) {
                    found.add(d);
                    break;
                }
            }
        }
        callback.onSuccess(found, new DJXOthers());
    }

    private void servePage(Predicate<DJXDrama> filter, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        if (page < 1 || count < 1) {
            callback.onError(new DJXError(ERROR_BAD_ARGUMENT, "page and count start at 1: page=" + page + ", count=" + count));
            return;
        }
        List<DJXDrama> all = catalog(callback);
        if (all == null) {
            return;
        }
        List<DJXDrama> matching = new ArrayList<>();
        for (DJXDrama d : all) {
            if (filter.test(d)) {
                matching.add(d);
            }
        }
        long from = (long) (page - 1) * count;
        if (from >= matching.size()) {
            callback.onSuccess(new ArrayList<>(), new DJXOthers());
            return;
        }
        int to = (int) Math.min(matching.size(), from + count);
        callback.onSuccess(new ArrayList<>(matching.subList((int) from, to)), new DJXOthers());
    }

    /** The catalog, or null after reporting to the callback why it could not be read. */
    private List<DJXDrama> catalog(IDJXCallback<?> callback) {
        try {
            return load();
        } catch (IOException | JsonParseException e) {
            callback.onError(new DJXError(ERROR_CATALOG, "catalog unreadable: " + e));
            return null;
        }
    }

    private synchronized List<DJXDrama> load() throws IOException {
        String name = System.getProperty(CATALOG_PROPERTY, DEFAULT_CATALOG);
        Path path = Paths.get(name).toAbsolutePath();
        if (loaded != null && path.equals(loadedPath)) {
            return loaded;
        }
        // Covers are written as ${host}/covers/..., served by the stand-in server that app.host names.
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8)
                .replace("${host}", System.getProperty("app.host", ""));
        DJXDrama[] dramas = new Gson().fromJson(text, DJXDrama[].class);
        if (dramas == null) {
            throw new JsonParseException("empty catalog file " + path);
        }
        loaded = Collections.unmodifiableList(Arrays.asList(dramas));
        loadedPath = path;
        return loaded;
    }
}
