/*
 * Inflates the bubble game layout and looks up the game view, the retry button and the score text
 * by hand. It then wires them together: retry resets the game, and score updates from the game are
 * written into the text view. The lookups run in a fixed order, and the first view that cannot be
 * found raises an exception naming its resource. Once the view exists, an analytics event is
 * logged.
 */
package com.soltator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.soltator.views.BubblesGameTextureView
import com.soltator.views.KenBurnsButton
import bubblegame.BubbleGameBinding
import androidx.viewbinding.ViewBindings as ViewBindingHelper
import soltator.web.app.R
import analytics.Analytics

class BubbleGameFragment : Fragment() {
    /**
     * Assigned only when all three views are found, so reading it before onCreateView succeeds
     * throws.
     */
    lateinit var binding: BubbleGameBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bubble_game, container, false)
        // Each step moves missingId forward before its lookup, so the exception names the first
        // view that was missing.
        var missingId = R.id.game
        val game = ViewBindingHelper.findChildViewById(view, R.id.game) as BubblesGameTextureView?
        if (game != null) {
            missingId = R.id.retry
            val retry = ViewBindingHelper.findChildViewById(view, R.id.retry) as KenBurnsButton?
            if (retry != null) {
                missingId = R.id.score
                val score = ViewBindingHelper.findChildViewById(view, R.id.score) as TextView?
                if (score != null) {
                    // The root cast assumes the layout's top view is a ConstraintLayout.
                    binding = BubbleGameBinding(view as ConstraintLayout, game, retry, score, 2)
                    (binding.retry as KenBurnsButton).setOnClickListener {
                        (binding.game as BubblesGameTextureView).resetGame()
                    }
                    (binding.game as BubblesGameTextureView).addGameStatusListener(object : BubblesGameTextureView.OnGameStatusListener {
                        // Shows the new score as plain text, for example 12 becomes "12".
                        override fun onScoreUpdated(score: Int) {
                            binding.score.text = score.toString()
                        }

                        override fun onGameOver() {
                        }

                        override fun onGameStarted() {

                        }
                    })
                    // Returning here skips the exception path below.
                    return binding.root
                }
            }
        }
        // Turns the id into its full resource name so the message says which view was absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so recreating the view logs the event again.
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG, "easter egg", "project orange")
    }
}
