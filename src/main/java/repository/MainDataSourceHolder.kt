/*
 * Accepts a remote data source in its constructor without storing it as a property.
 */
package repository

import com.dormevo.clean.desciption.repository.datasource.RemotehDataSource

class MainDataSourceHolder (mainDatasource: RemotehDataSource)
