package viewmodels;

import io.WineClubViewModel;

/**
 * The work that WineClubIntermediateActivity launches in its club view model's scope. The view
 * model (io.WineClubViewModel) starts loading the club and the user's subscription itself when it
 * is created from the screen's "wine_club_id" extra, so nothing is left to load here.
 */
public final class PolicyViolation implements Runnable {
    public final WineClubViewModel viewModel;
    public final long clubId;
    public final Object unused;

    public PolicyViolation(WineClubViewModel viewModel, long clubId, Object unused) {
        this.viewModel = viewModel;
        this.clubId = clubId;
        this.unused = unused;
    }

    @Override
    public void run() {
    }
}
