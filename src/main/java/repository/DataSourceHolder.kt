/*
 * Takes a remote data source as a constructor parameter but keeps no property of it.
 */
package repository

import com.dormevo.clean.desciption.repository.datasource.RemotehDataSource

class DataSourceHolder (dataSource: RemotehDataSource)
