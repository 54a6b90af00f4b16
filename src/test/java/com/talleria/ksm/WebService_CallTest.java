/*
 * Calls WebService_Call's fetchers and envelope readers against SatsangServer: a successful GET
 * and a failing form POST, then unreadable text and unreachable addresses, checking the default
 * each reader returns.
 */
package com.talleria.ksm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talleria.ksm.Object.Tithi_Object;
import com.talleria.ksm.Object.WebService_Call;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class WebService_CallTest extends AppTest {

	@Test
	public void getAndFormPostReturnTheEnvelopeTheReadersTakeApart() throws Exception {
		String good = WebService_Call.getResponse(WebService_Call.url_Get_Tithi);
		assertTrue(WebService_Call.getValidStatus(good));
		assertEquals(0, WebService_Call.getStatusCode(good));
		assertEquals("Success", WebService_Call.getAlertMessage(good));
		// getJSONResponse yields the responseData object, whose "Date" array Gson maps into
		// Tithi_Object records; index 1 is the second date.
		List<Tithi_Object> dates = WebService_Call.getGSONList(Tithi_Object[].class,
				new JSONObject(WebService_Call.getJSONResponse(good)).getJSONArray("Date").toString());
		assertEquals("2027-01-03  Punam", dates.get(1).toString());

		List<NameValuePair> form = List.of(new BasicNameValuePair("event_id", "2"));
		// Splitting at "?" drops the query, so event_id travels in the form body, which
		// SatsangServer reads on a POST; event 2 has no photos, which gives status 1.
		String bad = WebService_Call.getPostResponse(WebService_Call.url_Get_EventDetails.split("\\?")[0], form);
		assertFalse(WebService_Call.getValidStatus(bad));
		assertEquals(1, WebService_Call.getStatusCode(bad));
		assertEquals("No records found", WebService_Call.getAlertMessage(bad));
	}

	@Test
	public void unreadableResponsesAndFailedCallsGiveTheDefaults() {
		// Unparseable text reads as invalid, a missing status as 0, and a missing message or data
		// as the empty string.
		assertFalse(WebService_Call.getValidStatus("<html>"));
		assertEquals(0, WebService_Call.getStatusCode("{}"));
		assertEquals("", WebService_Call.getAlertMessage("{}"));
		assertEquals("", WebService_Call.getJSONResponse("<html>"));
		// A failed GET returns null, but a failed POST returns the empty string, so callers must
		// handle both.
		assertNull(WebService_Call.getResponse("http://localhost:1/satsang"));
		assertEquals("", WebService_Call.getPostResponse("http://localhost:1/satsang", List.of()));
	}
}
