/*
 * Finishes a country lookup before the search fragment shows its deepdive results. A successful
 * response is saved through CountryUtils and replaces the country given at construction. A failure
 * or an unsuccessful status falls back to that original country. Every path passes the stored
 * list, grape and style unchanged, with null for the deepdive.
 */
package app.discovery;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.util.List;

import app.util2.CountryUtils;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class CountryBackendCallback implements ActivityHolder<CountryBackend> {

	public final SearchAllSoltatorFragment2 owner;

	public final List list;
	public final Grape grape;
	public final WineStyle wineStyle;
	public final Country country;

	public CountryBackendCallback(final SearchAllSoltatorFragment2 searchAllFragment,

		final List list,
		final Grape grape,
		final WineStyle wineStyle,
		final Country country) {

		this.owner = searchAllFragment;

		this.list = list;
		this.grape = grape;
		this.wineStyle = wineStyle;
		this.country = country;
	}

	@Override
	public void onFailure(Call<CountryBackend> call, Throwable t) {
		// A failed request still shows results, using the original country and no deepdive data.
		final SearchAllSoltatorFragment2 f = this.owner;
		f.showDeepdiveResults(this.list, this.grape, this.wineStyle, this.country, null);
	}

	@Override
	public void onResponse(Call<CountryBackend> call, ApiResponse<CountryBackend> response) {
		// Only a successful response's body is saved and shown; any other status falls through to
		// the original country below.
		if (response.isSuccessful()) {

			final CountryBackend countryBackend = response.body;
			CountryUtils.saveCountry(countryBackend);

			final SearchAllSoltatorFragment2 f = this.owner;
			f.showDeepdiveResults(this.list, this.grape, this.wineStyle, countryBackend, null);
			return;
		}

		final SearchAllSoltatorFragment2 f = this.owner;
		f.showDeepdiveResults(this.list, this.grape, this.wineStyle, this.country, null);
	}
}
