/*
 * Describes a network request whose reply can be served from and written to a local file cache
 * under cacheKey. In JHttpNet.send, the read strategy (CACHE_OBTAIN) decides whether the cache is
 * read before the network call, instead of it, or not at all. The save strategy (CACHE_SAVE)
 * decides whether a successful network body is stored under the key.
 */
package com.dalmevex.subscribe.net;

import java.util.Map;

public class JCacheRequest extends JRequest {

    private String cacheKey;

    private CACHE_OBTAIN cacheObtainState;// 获取缓存时的策略

    private CACHE_SAVE cacheSaveState;// 保存缓存时的策略

    /**
     * Defaults to reading the cache first and going to the network only when the cache yields
     * nothing, and to saving every successful body.
     */
    public JCacheRequest(String url, String cacheKey) {
        this(url, cacheKey, CACHE_OBTAIN.LOCAL_IF_FAILED_THEN_NET);
    }

    public JCacheRequest(String url, String cacheKey, CACHE_OBTAIN cacheObtainState) {
        this(url, cacheKey, CACHE_SAVE.FOREVER, cacheObtainState, null);
    }

    public JCacheRequest(String url, String cacheKey, CACHE_OBTAIN cacheObtainState, Map<String, String> params) {
        this(url, cacheKey, CACHE_SAVE.FOREVER, cacheObtainState, params);
    }

    public JCacheRequest(String url, String cacheKey, CACHE_SAVE cacheSaveState, CACHE_OBTAIN cacheObtainState, Map<String, String> params) {
        super(url, params);
        this.cacheKey = cacheKey;
        this.cacheSaveState = cacheSaveState;
        this.cacheObtainState = cacheObtainState;
    }

    /**
     * Reads the same field as getCacheSaveState; both accessor pairs read and write
     * cacheSaveState.
     */
    public CACHE_SAVE getCacheSAVEState() {
        return cacheSaveState;
    }

    public void setCacheSAVEState(CACHE_SAVE cacheSaveState) {
        this.cacheSaveState = cacheSaveState;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public CACHE_SAVE getCacheSaveState() {
        return cacheSaveState;
    }

    public void setCacheSaveState(CACHE_SAVE cacheSaveState) {
        this.cacheSaveState = cacheSaveState;
    }

    public CACHE_OBTAIN getCacheObtainState() {
        return cacheObtainState;
    }

    public void setCacheObtainState(CACHE_OBTAIN cacheObtainState) {
        this.cacheObtainState = cacheObtainState;
    }

    public enum CACHE_SAVE {
        NONE, FOREVER
    }

    public enum CACHE_OBTAIN {
        NET, ONLY_LOCAL, LOCAL_IF_FAILED_THEN_NET, LOCAL_THEN_NET, NET_IF_FAILED_THEN_LOCAL
    }

}
