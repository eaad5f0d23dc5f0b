package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Stand-in for OkGo 3: header names and values in insertion order. */
public class HttpHeaders extends LinkedHashMap<String, String> {
}
