/*
 * Implements the two HTTPFactory calls by driving a new PostEntity through its steps in a fixed
 * order and returning its status. postSend() counts a response with any body line as a failure.
 * postTest() prints the headers, the body and the response, and fails only when a step throws.
 */
package cn.pridatra.httputil.impl;

import cn.pridatra.httputil.entity.PostEntity;
import cn.pridatra.httputil.i.HTTPFactory;

import java.util.Iterator;
import java.util.Map;

/**
 * post请求实现
 */
public class HTTPFactoryImpl implements HTTPFactory{
	/**
	 * 发送post请求
	 * @param url 服务器地址
	 * @param map 请求头
	 * @param data 数据
	 * @return 成功true
	 */
	@Override
	public boolean postSend(String url, Map map , String data) {
		// Each call builds its own PostEntity, so no connection state is shared between requests.
		PostEntity pe = new PostEntity(url);
		pe.connection();
		pe.setHeaders(map);
		pe.setData(data);
		pe.send();
		pe.close();
		return pe.getStatus();
	}
	
	/**
	 * 测试HTTP请求，打印请求和响应信息
	 * @param url 服务器地址
	 * @param map 请求头
	 * @param content 请求内容
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean postTest(String url, Map map, String content) {
		PostEntity pe = new PostEntity(url);
		System.out.println("-----------------------start-----------connection");
		pe.connection();
		System.out.println("------------------------end------------connection");
		System.out.println("-----------------------start-----------setHeaders");
		pe.setHeaders(map);
		// The printed headers come from the caller's map, not from the connection.
		for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
			Map.Entry entry = (Map.Entry)iterator.next();
			System.err.println(entry.getKey()+"==="+entry.getValue());
		}
		System.out.println("------------------------end------------setHeaders");
		System.out.println("-----------------------start-----------setData");
		pe.setData(content);
		System.out.println(content);
		System.out.println("------------------------end------------setData");
		// testHTTP() replaces send() here so the response is printed, and a response body no
		// longer makes the result false.
		pe.testHTTP();
		pe.close();
		return pe.getStatus();
	}
}
