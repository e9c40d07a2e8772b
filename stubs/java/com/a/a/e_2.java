// Stands in for the JSON object mapper the code calls as com.a.a.e_2 (fastjson's JSON,
// obfuscated): a(String, Class) = parseObject, a(Object) = toJSONString. Hands on to fastjson.
package com.a.a;

import com.alibaba.fastjson.JSON;

public class e_2 {

	public static <T> T a(String text, Class<T> clazz) {
		return JSON.parseObject(text, clazz);
	}

	public static String a(Object object) {
		return JSON.toJSONString(object);
	}
}
