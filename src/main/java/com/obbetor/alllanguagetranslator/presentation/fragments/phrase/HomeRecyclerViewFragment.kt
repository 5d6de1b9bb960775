/*
 * Hosts a list whose rows come from the activity-scoped view model's listOfLists, handed to the
 * adapter once the view exists.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.phrase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import phraseadapters.HomeRecyclerAdapter

import viewbinding.FragmentHomeRecyclerViewBinding

import viewmodels.HomeRecyclerViewModel

class HomeRecyclerViewFragment : Fragment() {
    private lateinit var binding: FragmentHomeRecyclerViewBinding
    /**
     * activityViewModels shares one instance with every fragment of the host activity, so this
     * reads the same listOfLists they do.
     */
    private val viewModel: HomeRecyclerViewModel by activityViewModels()

    private val adapter by lazy {
        HomeRecyclerAdapter()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeRecyclerViewBinding.inflate(inflater, container, false)

        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.reclerview.adapter = adapter
        // The whole list is assigned and a full refresh requested each time the view is created;
        // no later refresh is requested here.
        with(adapter) {
            items = viewModel.listOfLists
            notifyDataSetChanged()
        }



    }
}
