/*
 * Static helpers that fetch text over HTTP and read a JSON envelope shaped as
 * response.responseState (status, message) plus response.responseData. A caller fetches with
 * getResponse (GET) or getPostResponse (form POST), checks the text with getValidStatus or
 * getStatusCode, then takes the payload with getJSONResponse and maps an array with getGSONList.
 * Each request builds its own client and shuts it down afterwards, so calls share no connection
 * state. The envelope and fetch helpers catch exceptions and return a default (false, 0, an empty
 * string or null) instead of throwing.
 */
package com.talleria.ksm.Object;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WebService_Call {

	public static String live_url = "https://webservice-host.example/projects/spa/webservice/webservice/";

	public static String development_url = "https://webservice-host.example/projects/spa/webservice/webservice/";

	/**
	 * Picks the root for the account URLs below; they are concatenated when the class initialises,
	 * so reassigning base_server later does not change them.
	 */
	public static String base_server = development_url;

	public static String url_Get_Photos = "http://satsang-host.example/satsang/photos/getlist";
	public static String url_Get_Tithi = "http://satsang-host.example/satsang/dates/getlist";
	public static String url_Get_SabhaLocation = "http://satsang-host.example/satsang/sabhas/getlist";
	public static String url_Get_SocialFeed = "http://satsang-host.example/satsang/dates/getfeeds";
	public static String url_Get_Event = "http://satsang-host.example/satsang/events/getlist";
	/**
	 * The event id is appended as-is, so callers pass the raw id as the query value.
	 */
	public static String url_Get_EventDetails = "http://satsang-host.example/satsang/eventphotos/getlist?event_id=";

	/**
	 * For example, base_server + "signup" gives the root followed by "signup", with no separator
	 * added.
	 */
	public static String url_Register = base_server + "signup";
	public static String url_Login = base_server + "login";
	public static String url_ResendActivationEmail = base_server + "resendlink";
	public static String url_ForgotPassword = base_server + "forgotpass";

	/*-------------------------------------------------
	 * Check Validation of URL Response
	 */
	public static boolean getValidStatus(String urlResponse) {
		boolean isStatus = false;
		try {
			// Each chained getJSONObject throws if its key is missing, which lands in the catch
			// and leaves the result false.
			JSONObject jdata = new JSONObject(urlResponse).getJSONObject("response").getJSONObject("responseState");
			int status = jdata.getInt("status");
			// Only status 0 counts as success; any other value, such as 1, gives false.
			if (status == 0) {
				isStatus = true;

			} else {
				isStatus = false;
			}
		} catch (Exception e) {
			printLog("Exception in isValidStatus =" + e);
		}
		return isStatus;
	}

	/**
	 * The body is empty, so every message passed here is dropped.
	 */
	public static void printLog(String msg) {
	}

	/*-------------------------------------------------
	 * Check Validation of URL Response
	 */
	public static int getStatusCode(String urlResponse) {
		// Stays 0 when parsing fails, the same value getValidStatus treats as success.
		int statusCode = 0;
		try {
			JSONObject jdata = new JSONObject(urlResponse).getJSONObject("response").getJSONObject("responseState");
			statusCode = jdata.getInt("status");

		} catch (Exception e) {
			printLog("Exception in isValidStatus =" + e);
		}
		return statusCode;
	}

	/*-------------------------------------------------
	 * Get Alert Message of URL Response
	 */
	public static String getAlertMessage(String urlResponse) {
		// Returns the empty string when the envelope or its message key is missing.
		String message = "";
		try {
			JSONObject jdata = new JSONObject(urlResponse).getJSONObject("response").getJSONObject("responseState");
			message = jdata.getString("message");
		} catch (Exception e) {
			printLog(e.getMessage());
		}
		return message;
	}

	/*-------------------------------------------------
	 * Convert JSON to Object
	 */
	public static final <T> List<T> getGSONList(final Class<T[]> clazz, final String json) {
		// Gson parses the text as a JSON array into T[]; Arrays.asList wraps that array in a
		// fixed-size list, so add or remove throw. Parse errors are not caught here.
		final T[] jsonToObject = new Gson().fromJson(json, clazz);
		return Arrays.asList(jsonToObject);
	}

	/*-------------------------------------------------
	 * Get Response of URL Response
	 */
	public static String getJSONResponse(String urlResponse) {
		String responseData = "";
		try {
			// The responseData object is re-serialised to text so callers can parse it again for
			// their own keys.
			JSONObject jsonResponse = new JSONObject(urlResponse).getJSONObject("response").getJSONObject("responseData");
			responseData = jsonResponse.toString();


		} catch (Exception e) {
			printLog(e.getMessage());
		}
		return responseData;
	}

	/*-------------------------------------------------
	 * Get Response of URL Response
	 */
	public static String getResponse(String url) {
		// Returns null on any failure, unlike the POST helper, which returns an empty string.
		String xmlString = null;
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpGet httpget = new HttpGet(url);
			System.out.println("URL hit=" + url);
			HttpResponse httpResponse = httpclient.execute(httpget);
			HttpEntity r_entity = httpResponse.getEntity();
			xmlString = EntityUtils.toString(r_entity);

		} catch (Exception e) {
			printLog("getResponse=" + e);
		} finally {
			// Runs whether execute succeeded or not; the body has already been read into a String
			// by this point.
			httpclient.getConnectionManager().shutdown();
		}
		return xmlString;
	}

	public static String getPostResponse(final String url, List<NameValuePair> nameValuePairs) {
		String xmlString = "";
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(url);
			// Sends the pairs as a form-encoded body in UTF-8.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			xmlString = EntityUtils.toString(response.getEntity());



		} catch (Exception e) {
			printLog("getResponse=" + e);
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return xmlString;
	}
}
