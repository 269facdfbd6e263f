/*
 * Wraps a SchoolResult repository, reading and writing the local School table through its
 * SchoolDaoImpl and fetching school data remotely as LiveData. saveSchool runs on the calling
 * thread.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.SchoolDto;

import app.database.dao.SchoolDao;
import app.database.dao.SchoolDaoImpl;
import app.database.entity.School;
import app.data.repo.SchoolResult;

public class SchoolViewModel extends ViewModel {
    // 仓库
    public SchoolResult repository;

    public SchoolViewModel() {
        repository = new SchoolResult();
    }

    /**
     * Casts the repository's dao to SchoolDaoImpl, so any other dao type throws
     * ClassCastException.
     */
    public School getSchool(long schoolId){
        return ((SchoolDaoImpl) repository.schoolDao).getSchool(schoolId);
    }

    // 保存数据到数据库
    public void saveSchool(long schoolId, SchoolDto data){
        // Only the school name and email are taken from the DTO.
        School school = new School(schoolId,data.getSchoolName(), data.getEmail());
        SchoolDao schoolDao = repository.schoolDao;
        School[] schools = {school};
        SchoolDaoImpl daoImpl = (SchoolDaoImpl) schoolDao;
        // Begins the transaction, inserts, and marks success; endTransaction in finally commits
        // only after setTransactionSuccessful, so a failed insert rolls back.
        daoImpl.database.assertNotSuspendingTransaction();
        daoImpl.database.beginTransaction();
        try {
            daoImpl.insertionAdapter.insert(schools);
            daoImpl.database.setTransactionSuccessful();
        } finally {
            daoImpl.database.endTransaction();
        }
    }

    // 异步获取远程数据
    public LiveData<BaseDto<SchoolDto>> fetchSchool(String token, long schoolId) {
        return repository.fetchSchool(token, schoolId);
    }
}
