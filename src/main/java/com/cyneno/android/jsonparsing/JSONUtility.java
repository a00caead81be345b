package com.cyneno.android.jsonparsing;

import com.cyneno.android.utils.ElementVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to interpret JSON string into tree structred ElementVO format
 *
 */
public class JSONUtility {

	/**
	 * Prints the tree built from the value under the root key "data".
	 */
	private void parse(String test)throws Exception{
		JSONObject json = new JSONObject(test);
		ElementVO parsed= interpret(json,"data");
		System.out.println("parsed:"+parsed);
		System.out.println("xml:"+parsed.toString());
	}

	/**
	 *
	 * @param jsonObj JSONObject to be interpreted to ElementVO tree
	 * @param tag string for the jsonObj
	 * @return the ElementVO object of the jsonObj
	 * @throws Exception
	 */
	public static ElementVO interpret(JSONObject jsonObj,String tag)throws Exception{
		ElementVO myJson = new ElementVO(tag);
		// Falls back to jsonObj itself when tag holds no object, array or string.
		Object obj = returnAsObject(jsonObj, tag);
		String tagFromJsonObj;
                if(obj.getClass()==JSONObject.class){
                        jsonObj = (JSONObject)obj;
                        for (int i=0; i<jsonObj.length(); i++) {
				tagFromJsonObj=jsonObj.names().getString(i);
                            
				ElementVO new_json = interpret(jsonObj, tagFromJsonObj);
				myJson.addChild(new_json);
			}
			System.out.println("object");
		}
                else if(obj.getClass()==JSONArray.class){
			System.out.println("Array");
			JSONArray jArr = (JSONArray)obj;
			for(int i=0; i<jArr.length(); i++) {
				Object rObj = jArr.get(i);
				ElementVO ele;
				// JSONObject elements get the tag "invalid". returnAsObject then falls back to the
				// element itself. Any other element, text or a nested array, becomes a leaf named
				// by its text.
				if (rObj.getClass()==JSONObject.class){
					ele = interpret((JSONObject)rObj,"invalid");
				}
				else
				{
					ele = new ElementVO(rObj.toString());
				}
				myJson.addChild(ele);
			}
			// The array node also keeps the whole array's text as its own value.
			myJson.setValue(obj.toString());
		}
                else if(obj.getClass()==String.class){
                    System.out.println("String:"+obj.toString());
                    myJson.setValue(obj.toString());
                }
		return myJson;
	}

	/**
	 * Tried in order object, array, string. If none applies, the object itself is returned.
	 */
	private static Object returnAsObject(JSONObject jsonObj,String tag)throws Exception{
		Object o;

		try{
			o = jsonObj.getJSONObject(tag);
		}catch(JSONException notJSONObject){
			try{
				o = jsonObj.getJSONArray(tag);
			}catch(Exception notJSONArray){
				try{
					o = jsonObj.getString(tag);
				}catch(Exception notString){
					o = jsonObj;
				}
			}
		}
		return o;
	}
}
