/*
 * Declares Koin dependency-injection modules: one for view models, one for repository-layer
 * singletons, combined into one list. Each get() is resolved by the constructor's parameter type
 * when the instance is first created.
 */
package com.dormevo.clean.desciption.app

import repository.DataSourceHolder
import repository.FeedbackRepository
import repository.MainDataSourceHolder
import repository.VipRepository
import com.dormevo.clean.desciption.repository.datasource.RemotehDataSource
import com.dormevo.clean.desciption.vm.FeedbackViewModel
import com.dormevo.clean.desciption.vm.MainViewModel
import com.dormevo.clean.desciption.vm.SplashViewModel
import com.dormevo.clean.desciption.vm.VipViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin ViewModel definitions, scoped to the Android ViewModel owner that requests them.
 */
val viewModelModule = module {
    viewModel { FeedbackViewModel(get()) }
    viewModel { SplashViewModel(get()) }
    viewModel { MainViewModel(get()) }
    viewModel { VipViewModel(get()) }
}


/**
 * Single definitions are created once, lazily, and then shared by every consumer.
 */
val repositoryModule = module {
    single { RemotehDataSource() }
    single { FeedbackRepository(get()) }
    single { DataSourceHolder(get()) }
    single { MainDataSourceHolder(get()) }
    single { VipRepository(get()) }
}
/**
 * A get() fails at resolution time if no loaded module defines the requested type.
 */
val appModule = listOf(
        viewModelModule,
        repositoryModule

)
