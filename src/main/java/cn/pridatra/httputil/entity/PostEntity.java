/*
 * Carries out one HTTP POST over HttpURLConnection, with steps that must be called in order.
 * connection() opens and configures the connection, and setHeaders() applies the request
 * properties and connects. setData() writes the UTF-8 body and opens the response reader, send()
 * or testHTTP() reads the response, and close() releases the reader. Each step catches its own
 * exceptions, prints the stack trace and clears the shared flag instead of throwing, so a failed
 * early step makes the later ones fail too. getStatus() then reports whether the whole sequence
 * went through.
 */
package cn.pridatra.httputil.entity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class PostEntity {
	
	// Null until connection() succeeds; setHeaders() then does nothing and the later steps fail into flag.
	private HttpURLConnection httpURLConnection;
	// Created by setData() from the response stream, then read by send() or testHTTP() and closed
	// by close().
	private BufferedReader bufferedReader;
	// Starts true and is only ever set to false, so one failure in any step decides the final
	// status.
	private boolean flag = true;
	private String url;

	public PostEntity(String url) {
		this.url = url;
	}
	
	/**
	 * 返回状态，成功true
	 * @return
	 */
	public boolean getStatus(){
		return flag;
	}
	
	/**
	 * 连接服务器
	 */
	public void connection() {
		try {
			URL uri = new URL(url);
			httpURLConnection = (HttpURLConnection) uri.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod("POST");//POST,GET,DELET,PUT
			httpURLConnection.setInstanceFollowRedirects(true);
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置请求头
	 * @param map
	 */
	public void setHeaders(Map map) {
		if (httpURLConnection == null) {
			return;
		}
		// Each key and value goes through toString(), so a null map, key or value throws
		// NullPointerException here, which this method does not catch.
		for (Iterator iterator = map.entrySet().iterator(); iterator
				.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			httpURLConnection.setRequestProperty(entry.getKey().toString(),
					entry.getValue().toString());
		}
		try {
			// Request properties go in before connect() because HttpURLConnection rejects them
			// once it is connected.
			httpURLConnection.connect();
		} catch (IOException e) {
			flag = false;
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置请求数据
	 * @param data
	 */
	public void setData(String data){
		try {
			DataOutputStream dataOutputStream;
			dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
			// A null data string throws here, and the catch below turns that into a false status.
			dataOutputStream.write(data.getBytes("UTF-8"));
			dataOutputStream.flush();
			dataOutputStream.close();
			// getInputStream() waits for the response, and an error status such as 404 or 500
			// makes it throw IOException, which clears the flag.
			bufferedReader = new BufferedReader(
					new InputStreamReader(httpURLConnection.getInputStream(),"UTF-8"));
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送请求，如果设置readLine，返回值为空，响应成功
	 */
	public void send(){
		try {
			// Reading any line, even an empty one, clears the flag, so only a response with no
			// body leaves it true; a body of "OK" gives false.
			while (bufferedReader.readLine() != null) {
				flag = false;
			}
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭连接
	 */
	public void close(){
		try {
			// If setData() never created the reader this throws NullPointerException, which the
			// catch turns into a false status.
			bufferedReader.close();
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
	}
	
	public void testHTTP(){
		String line = "";
		System.err.println("-------------start------testHTTP");
		try {
			// The response lines are printed to stderr but, unlike in send(), do not touch the
			// flag.
			while ((line = bufferedReader.readLine()) != null) {
				System.err.println(line);
			}
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		System.err.println("--------------end-------testHTTP");
	}
	
}
