/*
 * Declares a view model that adds nothing beyond what BaseViewModel provides.
 */
package com.selnotix.weather.meteorological.expert.viewmodel

class DbViewModel : BaseViewModel()
