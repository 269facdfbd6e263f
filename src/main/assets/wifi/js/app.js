// The Wi-Fi import page: GET /files lists, GET /files/<name> downloads, POST /files/<name> with
// _method=delete deletes, POST /files (multipart: "size" then "file") uploads and
// GET /progress/<name> tells when the phone has the whole file.
(function () {
    function request(method, url, body, done) {
        var xhr = new XMLHttpRequest();
        xhr.open(method, url);
        xhr.onload = function () { done(xhr.status, xhr.responseText); };
        xhr.onerror = function () { done(0, ''); };
        if (typeof body === 'string') {
            xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
        }
        xhr.send(body);
        return xhr;
    }

    function cell(row, content) {
        var td = document.createElement('td');
        if (typeof content === 'string') {
            td.textContent = content;
        } else {
            td.appendChild(content);
        }
        row.appendChild(td);
        return td;
    }

    function loadList() {
        request('GET', '/files', null, function (status, text) {
            var table = document.getElementById('files');
            while (table.rows.length > 1) {
                table.deleteRow(1);
            }
            var files = status === 200 ? JSON.parse(text) : [];
            document.getElementById('empty').style.display = files.length ? 'none' : 'block';
            files.forEach(function (file) {
                var row = table.insertRow(-1);
                var link = document.createElement('a');
                link.href = '/files/' + encodeURIComponent(file.name);
                link.textContent = file.name;
                cell(row, link);
                cell(row, file.size);
                var del = document.createElement('button');
                del.textContent = 'Delete';
                del.onclick = function () {
                    if (confirm('Delete ' + file.name + '?')) {
                        request('POST', '/files/' + encodeURIComponent(file.name), '_method=delete', loadList);
                    }
                };
                cell(row, del);
            });
        });
    }

    // Asks the phone until it reports the whole file ("progress" 1); "{}" means the name did not match.
    function waitForPhone(name, status, next) {
        request('GET', '/progress/' + encodeURIComponent(name), null, function (code, text) {
            var p = code === 200 ? JSON.parse(text) : {};
            if (p.fileName && p.progress < 1) {
                setTimeout(function () { waitForPhone(name, status, next); }, 500);
                return;
            }
            status.textContent = 'Done';
            loadList();
            next();
        });
    }

    function upload(files, index) {
        if (index >= files.length) {
            document.getElementById('send').disabled = false;
            return;
        }
        var file = files[index];
        var row = document.getElementById('uploads').insertRow(-1);
        cell(row, file.name);
        var bar = document.createElement('div');
        bar.className = 'bar';
        bar.appendChild(document.createElement('div'));
        cell(row, bar);
        var status = cell(row, '0%');

        var form = new FormData();
        form.append('size', String(file.size));
        form.append('file', file, file.name);
        var xhr = new XMLHttpRequest();
        xhr.open('POST', '/files');
        xhr.upload.onprogress = function (e) {
            if (e.lengthComputable) {
                var percent = Math.floor(e.loaded * 100 / e.total);
                bar.firstChild.style.width = percent + '%';
                status.textContent = percent + '%';
            }
        };
        xhr.onload = function () {
            bar.firstChild.style.width = '100%';
            waitForPhone(file.name, status, function () { upload(files, index + 1); });
        };
        xhr.onerror = function () {
            status.textContent = 'Failed';
            status.className = 'error';
            upload(files, index + 1);
        };
        xhr.send(form);
    }

    document.getElementById('send').onclick = function () {
        var files = document.getElementById('chooser').files;
        if (!files.length) {
            return;
        }
        this.disabled = true;
        upload(Array.prototype.slice.call(files), 0);
    };

    loadList();
})();
