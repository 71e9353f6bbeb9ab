/*
 * Base activity that builds the lookup tables for the address wheels in loadAreaData, which
 * subclasses must call first; until then provinces is null and the maps are empty. The file's
 * lines are grouped into insertion-ordered lists and then copied into arrays: the provinces, the
 * cities per province, the districts per city, and the zip code per district. province, city,
 * district and zipCode hold the current choice for subclasses.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The area data of the address wheels, read from assets/address_area.txt: one line per district,
 * "province city district zipcode".
 */
public class BaseActivity extends Activity {
	protected String[] provinces;
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
	protected Map<String, String> zipMap = new HashMap<String, String>();
	protected String province;
	protected String city;
	protected String district;
	protected String zipCode = "";

	protected void loadAreaData() {
		// LinkedHashMap keeps the file's order, so the wheels list areas in the order the file
		// gives them.
		Map<String, List<String>> cities = new LinkedHashMap<String, List<String>>();
		Map<String, List<String>> districts = new LinkedHashMap<String, List<String>>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getAssets().open("address_area.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Splits on runs of whitespace. A line with any field count other than four, such
				// as a blank line, is skipped.
				String[] f = line.trim().split("\\s+");
				if (f.length == 4) {
					addTo(cities, f[0], f[1]);
					// Districts are keyed by city name alone, so equal city names in two provinces
					// merge into one list; zipMap is likewise keyed by district name alone.
					addTo(districts, f[1], f[2]);
					zipMap.put(f[2], f[3]);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		provinces = cities.keySet().toArray(new String[0]);
		for (String p : provinces) {
			cityMap.put(p, cities.get(p).toArray(new String[0]));
		}
		for (String c : districts.keySet()) {
			districtMap.put(c, districts.get(c).toArray(new String[0]));
		}
	}

	private static void addTo(Map<String, List<String>> map, String key, String value) {
		List<String> list = map.get(key);
		if (list == null) {
			list = new ArrayList<String>();
			map.put(key, list);
		}
		// Duplicates are dropped, because each district line repeats its province and its city.
		if (!list.contains(value)) {
			list.add(value);
		}
	}
}
