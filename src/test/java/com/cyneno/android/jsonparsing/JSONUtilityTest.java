/*
 * Tests JSONUtility.interpret, which turns a JSONObject into an ElementVO tree whose toString
 * writes the tree as XML. Keys become child names and nested objects become nested elements. Array
 * items that are not objects become children named by their own text, and when the tag is missing
 * the whole object is wrapped in an element of that name.
 */
package com.cyneno.android.jsonparsing;

import static org.junit.Assert.assertEquals;

import com.cyneno.android.utils.ElementVO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONUtilityTest {

	@Test
	public void anObjectBecomesATreeOfTagsAndValuesWrittenAsXml() throws Exception {
		// Values with ',' and ':' and a nested object of several keys, as in a posted message.
		JSONObject response = new JSONObject("{\"data\":{\"message\":\"Corvane, 17\\\" & up: see\","
				+ "\"car\":{\"make\":\"Ford\",\"year\":2010},\"sizes\":[\"17\",\"18\"],\"id\":\"12\"}}");

		ElementVO data = JSONUtility.interpret(response, "data");

		// The value keeps its quote, comma and colon and has '&' escaped as &amp;, so punctuation
		// in a value does not split it.
		assertEquals("<message>Corvane, 17\" &amp; up: see</message>",
				data.getChildrenByName("message").get(0).toString());
		assertEquals("<car><make>Ford</make><year>2010</year></car>", data.getChildrenByName("car").get(0).toString());
		// An array of strings stays a single child named after its key.
		assertEquals(1, data.getChildrenByName("sizes").size());
		assertEquals("<id>12</id>", data.getChildrenByName("id").get(0).toString());
		// A key that is absent gives an empty list, not null.
		assertEquals(0, data.getChildrenByName("error").size());
	}

	@Test
	public void arrayElementsThatAreNotObjectsBecomeLeavesNamedByTheirText() throws Exception {
		JSONObject response = new JSONObject("{\"data\":{\"hours\":[\"10:30\",\"Ask for \\\"Corvane\\\": today\"],"
				+ "\"fits\":[[{\"make\":\"Ford\"},{\"make\":\"Kia\"}]]}}");

		ElementVO data = JSONUtility.interpret(response, "data");
		ElementVO hours = data.getChildrenByName("hours").get(0);

		// Each string in the array becomes a child named by its text, including one with quotes
		// and a colon. A nested array becomes a single child named by its JSON text.
		assertEquals(1, hours.getChildrenByName("10:30").size());
		assertEquals(1, hours.getChildrenByName("Ask for \"Corvane\": today").size());
		assertEquals(1, data.getChildrenByName("fits").get(0)
				.getChildrenByName("[{\"make\":\"Ford\"},{\"make\":\"Kia\"}]").size());
	}

	@Test
	public void withoutTheTagTheWholeObjectIsInterpreted() throws Exception {
		// The Facebook answer for a failed post has "error" and no "data".
		JSONObject response = new JSONObject(
				"{\"error\":{\"type\":\"OAuthException\",\"message\":\"Invalid session\"}}");

		ElementVO data = JSONUtility.interpret(response, "data");

		// With no "data" key, the whole response, its error included, sits under a <data> element.
		assertEquals("<data><error><type>OAuthException</type><message>Invalid session</message></error></data>",
				data.toString());
	}
}
