// Stands in for the JSON array mapper the code calls as com.a.a.b_2 (fastjson's JSON,
// obfuscated): b(String, Class) = parseArray. Hands on to fastjson.
package com.a.a;

import java.util.List;

import com.alibaba.fastjson.JSON;

public class b_2 {

	public static <T> List<T> b(String text, Class<T> clazz) {
		return JSON.parseArray(text, clazz);
	}
}
