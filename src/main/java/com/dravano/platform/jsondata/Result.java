/*
 * Carries a response as code, data, msg and displayMsg, with factories for success (code "200")
 * and failure (default "1000"). A Result is handed on either as a JSON string through JsonUtil or
 * as a map. Two shared instances mark illegal parameters and unimplemented calls, and CANCEL is a
 * code constant that no factory here uses.
 */
package com.dravano.platform.jsondata;

import utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class Result {

    public static final Result ILLEGAL_PARAMS = new Result("ILLEGAL_PARAMS");
    public static final Result NOT_IMPLEMENT = new Result("NOT_IMPLEMENT");
    public static final String FAIL = "1000";
    public static final String CANCEL = "1001";
    public static final String SUCCESS = "200";

    public String code;
    public Object data;
    public String msg;
    public String displayMsg;

    public Result(String code) {
        this.code = code;
    }

    /**
     * Returns serialized JSON, unlike the two-argument overload below, which returns the Result
     * object itself and lets the caller choose the code.
     */
    public static String failStr(String msg) {
        Result result = new Result(FAIL);
        result.msg = msg;
        return result.toJsonStr();
    }


    public static Result success(Object data) {
        Result result = new Result(SUCCESS);
        result.data = data;
        return result;
    }

    public static Result failStr(String code, String msg) {
        Result result = new Result(code);
        result.msg = msg;
        return result;
    }

    public String toJsonStr() {
        return JsonUtil.toJson(this);
    }

    /**
     * Only non-null fields become entries, so success(null) yields a map holding just code "200";
     * each call builds a new HashMap.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (code != null) {
            map.put("code", code);
        }
        if (data != null) {
            map.put("data", data);
        }
        if (msg != null) {
            map.put("msg", msg);
        }
        if (displayMsg != null) {
            map.put("displayMsg", displayMsg);
        }
        return map;
    }

}
