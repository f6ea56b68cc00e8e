/*
 * An empty public class with no fields or methods, only Java's default constructor.
 */
package com.ixmerix.calltekkyprovider.model;

public class DocumentDetailResponse {
}
