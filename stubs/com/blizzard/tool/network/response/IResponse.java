/*
 * 替身：网络 SDK 的回调接口（该 SDK 无法获得），只有本项目用到的两个成员。
 */
package com.blizzard.tool.network.response;

public interface IResponse<T> {

    void onSuccess(T t);

    void onFailure(String code, String msg);
}
