package app.util2;

import com.google.firebase.database.DataSnapshot;

import types.CensusTrigger;

/** Gets the survey segment definitions once a census trigger's segment turned out to be enabled. */
public interface CensusListener {
    void onSegmentsLoaded(CensusTrigger trigger, DataSnapshot segments);
}
