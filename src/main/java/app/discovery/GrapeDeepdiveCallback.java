/*
 * Hands the outcome of a grape deepdive request to the search fragment, which shows results in
 * every case. The list, grape, style and country given at construction pass through unchanged;
 * only the deepdive argument varies.
 */
package app.discovery;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.List;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class GrapeDeepdiveCallback implements ActivityHolder<GrapeDeepdive> {

	public final SearchAllSoltatorFragment2 owner;

	public final List list;
	public final Grape grape;
	public final WineStyle wineStyle;
	public final Country country;

	public GrapeDeepdiveCallback(
		final SearchAllSoltatorFragment2 searchAllFragment,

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
	public void onFailure(Call<GrapeDeepdive> call, Throwable t) {

		// A failed request shows results without deepdive data.
		final SearchAllSoltatorFragment2 f = this.owner;
		f.showDeepdiveResults(this.list, this.grape, this.wineStyle, this.country, null);
	}

	@Override
	public void onResponse(Call<GrapeDeepdive> call, ApiResponse<GrapeDeepdive> response) {

		// An unsuccessful status is treated like a failure, so the deepdive is null.
		final GrapeDeepdive deepdive = response.isSuccessful() ? response.body : null;

		final SearchAllSoltatorFragment2 f = this.owner;
		f.showDeepdiveResults(this.list, this.grape, this.wineStyle, this.country, deepdive);
	}
}
