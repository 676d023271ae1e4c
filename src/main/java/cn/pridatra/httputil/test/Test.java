/*
 * Posts one sample request through postTest() and prints whether every step went through, so the
 * request and response can be checked on the console.
 */
package cn.pridatra.httputil.test;

import cn.pridatra.httputil.i.HTTPFactory;
import cn.pridatra.httputil.impl.HTTPFactoryImpl;

import java.util.HashMap;
import java.util.Map;

public class Test {

	public static void main(String[] args) {
		HTTPFactory httpFactory = new HTTPFactoryImpl();
		// These five entries become request properties, and since a HashMap is used they are set
		// and printed in hash order rather than insertion order.
		Map<String, String> reqHead = new HashMap<String, String>();
		reqHead.put("User-ID", "13800000000");
		reqHead.put("Content-Type", "data");
		reqHead.put("Charset", "UTF-8");
		reqHead.put("Connection", "Keep-Alive");
		reqHead.put("FR", "13800000000");

		// The first argument, when given, is the address to post to.
		String url = args.length > 0 ? args[0] : "http://203.0.113.10:30013";
		// The body is a tag, an '@' sign, then a JSON object describing a schedule with its actors
		// and descriptions, joined into one string that setData() sends as UTF-8.
		String data = "";
		data += "OASchedule@{";
		data += "\"ScheduleID\":\"2c90b09a4b80feb0014b8114df5b0005\",";
		data += "\"ScheduleTitle\":\"11111111\",";
		data += "\"ActorList\":[{\"UserID\":\"273\",\"UserName\":\"张三\",\"Mobile\":\"13800000000\"}],";
		data += "\"StartDate\":\"2015-02-17\",";
		data += "\"EndDate\":\"2015-02-17\",";
		data += "\"Remind\":\"0\",";
		data += "\"Time\":\"2015-02-17 09:00:00 - 2015-02-17 10:00:00\",";
		data += "\"ImageType\":\"1\",";
		data += "\"Descriptions\":[";
		data += "{\"Title\":\"详细\",\"Description\":\"qqqqqqqqqqqqq\"},";
		data += "{\"Title\":\"创建人\",\"Description\":\"张三\"},";
		data += "{\"Title\":\"创建时间\",\"Description\":\"2015-02-13 11:56:43\"}";
		data += "]}";

		// This is true only if no step threw, because postTest() ignores the content of the
		// response.
		boolean status = httpFactory.postTest(url, reqHead, data);
		System.out.println(status);
	}

}
