/*
 * Inflates the logo game layout, finds its game view and retry button in a fixed order and wraps
 * them in a binding object. If either view is missing, an exception is thrown that names the first
 * absent view. Retry only asks the game view for a new layout pass. After the view is created an
 * analytics event is logged.
 */
package com.soltator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.soltator.views.KenBurnsButton
import com.soltator.views.SoltatorLogoTextureView
import logogame.SoltatorLogoGameBinding
import androidx.viewbinding.ViewBindings as ViewBindingHelper
import soltator.web.app.R
import analytics.Analytics

class SoltatorLogoGameFragment : Fragment() {
    /**
     * Set only when both views are found; reading it earlier throws.
     */
    lateinit var binding: SoltatorLogoGameBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_soltator_logo_game, container, false)
        // Updated before each lookup so the error below names the view that failed.
        var missingId = R.id.game
        val game = ViewBindingHelper.findChildViewById(view, R.id.game) as SoltatorLogoTextureView?
        if (game != null) {
            missingId = R.id.retry
            val retry = ViewBindingHelper.findChildViewById(view, R.id.retry) as KenBurnsButton?
            if (retry != null) {
                binding = SoltatorLogoGameBinding(view as ConstraintLayout, game, retry)
                (binding.retry as KenBurnsButton).setOnClickListener {
                    // Asks the game view to be laid out again; no reset method is called here.
                    binding.game.requestLayout()
                }
                // The cast matches the root view type passed to the binding on the line above.
                return binding.root as ConstraintLayout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs each time the view is created, with a label that differs from the bubble game's.
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG, "easter egg", "soltator logo")
    }
}
