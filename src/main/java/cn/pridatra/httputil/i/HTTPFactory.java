package cn.pridatra.httputil.i;

import java.util.Map;

/**
 * http发送post请求
 */
@SuppressWarnings("rawtypes")
public interface HTTPFactory {
	/*
	 * @url 服务器地址
	 * @map 请求头
	 * @content 请求数据
	 */
	boolean postSend(String url, Map map, String content);

	/*
	 * @url 服务器地址
	 * @map 请求头
	 * @content 请求数据
	 */
	boolean postTest(String url, Map map, String content);
}
