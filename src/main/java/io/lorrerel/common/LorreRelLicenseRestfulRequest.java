/*
 * Restful request that stamps the project id as a projectId header wherever the base class calls
 * appendHeader; url and method do not change the header.
 */
package io.lorrerel.common;

import okhttp3.Request;

/**
 * 라이선스 서버 요청. 어느 프로젝트의 요청인지 헤더로 보낸다.
 */
public class LorreRelLicenseRestfulRequest extends LorreRelRestfulRequest {

    private String projectId;

    public LorreRelLicenseRestfulRequest(String baseUrl, String projectId, boolean isLoggable) {
        super(baseUrl, isLoggable);
        this.projectId = projectId;
    }

    @Override
    protected void appendHeader(Request.Builder builder, String url, String method) {
        builder.header("projectId", projectId);
    }
}
