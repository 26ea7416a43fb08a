/*
 * A message switch for SearchPoiView. Listeners and callbacks pass it numeric codes, and each
 * branch reads and changes fields and child views that it shares with them. The codes cover a
 * location timeout, starting a search, showing a failed or successful location, resetting for a
 * new location, showing and refreshing the result list, running a keyword search and applying a
 * chosen search word. The handler keeps no state of its own.
 */
package com.evledor.dzb.component;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.util.Logger;

/**
 * @Description 搜索界面事件处理
 */
final class SearchPoiHandler extends Handler {

	final SearchPoiView searchView;

	SearchPoiHandler(SearchPoiView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 10010: {
				// After a timeout the location client is stopped if it is running, and control
				// then falls through into 10020, so a search still starts.
				Logger.debug(SearchPoiView.TAG, "location timeout...");
				if (searchView.locationClient != null && searchView.locationClient.isStarted()) {
					searchView.locationClient.stop();
				}
				// 定位超时后继续执行下一个分支
			}
			case 10020: {
				searchView.tryStartSearch();
				break;
			}
			case 10030: {
				searchView.loadingView.setVisibility(View.GONE);
				searchView.layoutParent.setVisibility(View.VISIBLE);
				searchView.btnRelocation.setVisibility(View.VISIBLE);
				searchView.btnRelocation.requestFocus();
				searchView.btnRelocation.setFocusable(true);
				String txtLoc = searchView.context.getString(R.string.search_location_fail_msg);
				searchView.txtMyLocation.setText(txtLoc);
				searchView.layoutStepMyLocation.setVisibility(View.VISIBLE);

				searchView.showSetLocationDialog();
				break;
			}
			case 10040: {
				searchView.usesCurrentLocation = true;
				if (!TextUtils.isEmpty(searchView.searchBar.getInputText())) {
					searchView.searchingCity = true;
					searchView.searchBar.getInputArea().setText("");
				}
				searchView.searchBar.getInputArea().clearFocus();
				searchView.loadingView.setVisibility(View.VISIBLE);
				searchView.layoutParent.setVisibility(View.GONE);
				// All three collections are cleared together, so the 20-area cap and the uid
				// duplicate check start from zero, and the empty list is drawn before
				// startLocation runs.
				searchView.nearbyAreas.clear();
				searchView.candidateAreas.clear();
				searchView.existingMapIds.clear();
				searchView.refreshResultList(false);
				searchView.listSearchResult.setVisibility(View.GONE);
				searchView.startLocation();
				break;
			}
			case 10050: {
				searchView.loadingView.setVisibility(View.GONE);
				searchView.layoutParent.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(searchView.searchBar.getInputText())) {
					searchView.searchingCity = true;
					searchView.searchBar.getInputArea().setText("");
				}
				searchView.searchBar.getInputArea().clearFocus();
				// located chooses between showing the city and district text and the failure text
				// that comes with the relocation button and dialog.
				if (searchView.located) {
					String cityName = searchView.currentLocation.getCity();
					if (TextUtils.isEmpty(cityName)) {
						cityName = "";
					}

					String districtName = searchView.currentLocation.getDistrict();
					if (TextUtils.isEmpty(districtName)) {
						districtName = "";
					}

					if (TextUtils.isEmpty(cityName) && TextUtils.isEmpty(districtName)) {
						searchView.layoutStepMyLocation.setVisibility(View.GONE);
						searchView.txtMyLocation.setText("");
					} else {
						String txtLoc = "";
						// Example: city "X" with an empty district shows "X"; when both are empty
						// the location row is hidden instead.
						String location = cityName + districtName;
						if (TextUtils.isEmpty(location)) {
							txtLoc = "";
						} else {
							txtLoc = location;
						}
						searchView.txtMyLocation.setText(txtLoc);
						searchView.layoutStepMyLocation.setVisibility(View.VISIBLE);
					}

					searchView.btnRelocation.setVisibility(View.GONE);
				} else {
					String txtLoc = searchView.context.getString(R.string.search_location_fail_msg);
					searchView.txtMyLocation.setText(txtLoc);
					searchView.layoutStepMyLocation.setVisibility(View.VISIBLE);
					searchView.btnRelocation.setVisibility(View.VISIBLE);
					searchView.btnRelocation.requestFocus();
					searchView.btnRelocation.setFocusable(true);
					searchView.showSetLocationDialog();
				}

				break;
			}
			case 10060: {
				searchView.loadingView.setVisibility(View.GONE);
				searchView.layoutParent.setVisibility(View.VISIBLE);
				searchView.listSearchResult.setVisibility(View.VISIBLE);
				break;
			}
			case 10070: {
				searchView.listSearchResult.setVisibility(View.VISIBLE);
				searchView.loadingView.setVisibility(View.GONE);
				boolean isAutoLocate = false;
				// Example: autoLocate true with no nearby areas passes true to refreshResultList;
				// any nearby area, or autoLocate false, passes false.
				if (searchView.autoLocate && (searchView.nearbyAreas == null || searchView.nearbyAreas.size() == 0)) {
					isAutoLocate = true;
				}
				searchView.refreshResultList(isAutoLocate);
				break;
			}
			case 20010: {
				// Without a current location, the keyword search is sent with longitude and
				// latitude 0.0.
				double lon = 0.0;
				double lat = 0.0;
				if (searchView.currentLocation != null) {
					lon = searchView.currentLocation.getLongitude();
					lat = searchView.currentLocation.getLatitude();
				}
				// An empty box with known search words shows the word list instead of searching;
				// typed text, or no words, sends searchPoi with the city callback.
				if (TextUtils.isEmpty(searchView.searchBar.getInputText()) && searchView.searchWords != null
						&& searchView.searchWords.size() > 0) {
					searchView.updateSearchWords(searchView.searchBar.getInputText(), searchView.searchWords);
					searchView.txtHotFactoryHint.setVisibility(View.VISIBLE);
					searchView.layoutStepSearchWord.setVisibility(View.VISIBLE);
					break;
				} else {
					DistrictApi.searchPoi(searchView.context, searchView.createCityCallback(searchView.searchBar.getInputText()),
							lon, lat, searchView.searchBar.getInputText());
					break;
				}
			}
			case SearchPoiView.MSG_SEARCH_WORD_CHOSEN: {
				String newStr = (String) msg.obj;
				// searchPending is set before the chosen word is written into the box.
				searchView.searchPending = true;
				searchView.searchBar.setInputText(newStr);
				searchView.txtHotFactoryHint.setVisibility(View.GONE);
				searchView.listSearchWord.setVisibility(View.GONE);
				searchView.usesCurrentLocation = false;
				if (searchView.isSearchWordStepShown()) {
					searchView.tryStartSearch();
				}
				break;
			}
			default:
				break;
		}
	}

}
