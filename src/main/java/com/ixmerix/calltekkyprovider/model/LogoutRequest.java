/*
 * Empty request model, which Gson writes out as an empty JSON object.
 */
package com.ixmerix.calltekkyprovider.model;

public class LogoutRequest {
}
