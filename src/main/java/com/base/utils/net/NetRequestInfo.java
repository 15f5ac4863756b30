/*
 * Holds a request's URL and its parameter map. NetRequest fills the map through addParam and
 * passes this object back in its success and failure callbacks.
 */
package com.base.utils.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求信息：地址与参数
 */
public class NetRequestInfo {
    private String url;
    /**
     * LinkedHashMap keeps parameters in the order added, which is the order they are sent and
     * logged. getParams returns this map itself, not a copy.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public NetRequestInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return url + " " + params;
    }
}
