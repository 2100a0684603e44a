/*
 * Keeps a per-product purchase tally in a JSON record file. recordGasUse reads the file, parses it
 * into a JSONObject, adds one to the counter whose key equals the token, and writes the whole
 * object back.
 */
package main.opalyer.business;

import java.io.File;
import java.util.ArrayList;

import main.opalyer.io.BinaryFileReader;

import org.json.JSONException;
import org.json.JSONObject;

public class GasCounter {
	
	/**
	 * Returns an empty string when no file exists at the path. The caller's JSON parse then fails
	 * and it starts from an empty object.
	 */
	public static String readConfig(String path) {
		File cfg = new File(path);
		String config = "";
		if (cfg.exists()) {
			config = new BinaryFileReader(path,false).readString();
		}
		return config;
	}

	public static int getDefaultStatus(){
		return 0;

	}
	
	
	
	public static void recordGasUse(String gasToken, String configPath){
 		String config = readConfig(configPath);        
	    		
	        	int status = getDefaultStatus();
	        	JSONObject jsCfg;
	        	
	        	if (status == -1 || status == -2)
	        			jsCfg = new JSONObject();
	        	else try{
	        	   
	        		// A malformed or empty config also lands in the catch, so the file is rebuilt
	        		// from zero counts.
	        		jsCfg = new JSONObject(config);
	        	}catch (JSONException e) {
					jsCfg = new JSONObject();

				}
	        		
	        		
	        	// Keys that are missing read as 0. For example, a stored {"google_hougong_10":2}
	        	// with token "google_hougong_10" is written back as 0, 3 and 0 for the 1, 10 and
	        	// 30 keys.
	        	int gasUsage1 = jsCfg.optInt("google_hougong_1", 0);
	        	int gasUsage10 =  jsCfg.optInt("google_hougong_10", 0);
	        	int gasUsage30 =  jsCfg.optInt("google_hougong_30", 0);
	            
	        	
	        	  // A token that matches none of the three keys changes no counter, but the file
	        	  // is still rewritten with all three keys present.
	        	  if (gasToken.equals("google_hougong_1"))
	                  gasUsage1++;
	        	  
	              if (gasToken.equals("google_hougong_10"))
	                  gasUsage10++;
	               
	              if (gasToken.equals("google_hougong_30"))
	            	  gasUsage30++;
	              
	              
	            
	            try {
					jsCfg.put("google_hougong_1", gasUsage1);
					jsCfg.put("google_hougong_10",gasUsage10);
		            jsCfg.put("google_hougong_30",gasUsage30);
					
				} catch (JSONException e) {
					e.printStackTrace();
				} //save record 
	          		// The JSON text is encoded into a byte list by BinaryFileReader and written
	          		// over the file at the same path.
	          		ArrayList<Byte> bytes = new ArrayList<Byte>();   
	          		BinaryFileReader.writeString(jsCfg.toString(),bytes);
	          		BinaryFileReader.writeFile(configPath, bytes);    
	          		
	        
	        
	   
	    
		
	}
	
}
