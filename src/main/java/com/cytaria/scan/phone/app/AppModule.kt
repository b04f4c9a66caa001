/*
 * Koin wiring: the data source and repositories are singletons shared by every screen, while each
 * view model is made per owner with its repository injected by type.
 */
package com.cytaria.scan.phone.app

import com.cytaria.scan.phone.repository.FeedbackRepositorySup
import com.cytaria.scan.phone.repository.InstallAppRepositorySup
import com.cytaria.scan.phone.repository.MainRepositorySup
import com.cytaria.scan.phone.repository.datasource.RemoteDataSourceSup
import com.cytaria.scan.phone.vm.FeedbackViewModelSup
import com.cytaria.scan.phone.vm.InstallAppViewModelSup
import com.cytaria.scan.phone.vm.MainViewModelSup
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { RemoteDataSourceSup() }
    single { MainRepositorySup(get()) }
    single { FeedbackRepositorySup(get()) }
    // Takes no data source; it builds its own Retrofit client on each call.
    single { InstallAppRepositorySup() }

    viewModel { MainViewModelSup(get()) }
    viewModel { FeedbackViewModelSup(get()) }
    viewModel { InstallAppViewModelSup(get()) }
}
