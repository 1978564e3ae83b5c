/*
 * Declares an empty public class with no fields or methods.
 */
package com.seldania.cloudplatform.httplibrary.retrofit;

public class A1 {
}
