// Stand-in for the Adbrix ad SDK (com.igaworks.v2, which cannot be had): AbxUnityPlugin only imports this class.
package com.igaworks.v2.abxExtensionApi;

/** Adbrix 확장 API 대역 (가져오기만 함). */
public class AbxCommerce {
}
